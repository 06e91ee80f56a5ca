/*
 * Reads and deletes rows of the taskInfo table in checkautorn.db under Config.DBPath, matched by
 * task_id. Each public call opens its own read-write connection, runs one query or delete, and
 * closes the connection in finally. Both calls are @Synchronized on the lazily created singleton,
 * so calls through INSTANCE run one at a time. getModuleInfo uses getContentValues to turn the
 * first matching row into a ModuleBaseInfo with vin, license_car and the producer_serie of the
 * first model parsed from the CXXXB2B JSON column. Both calls return their default, -1 or null,
 * when the application context is null or an exception is caught.
 */
package wba.youxinpai.checkauto.honor.base.db.helper

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.reflect.TypeToken

import kotlin.LazyThreadSafetyMode

import wba.youxinpai.chake.library.utils.GsonUtil
import wba.youxinpai.checkauto.honor.WuBaContext
import wba.youxinpai.checkauto.honor.base.common.Config
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean

/**
 * 读取checkautorn Module中查勘信息，从中查询出vin和牌照信息
 */
class RNDBHelper : Moveable {
    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            (RNDBHelper())
        }

    }

    var DB_NAME = Config.DBPath + "checkautorn.db"

    @Synchronized
    fun clearCompletedReport(taskId: Int): Int {
        // On success this holds the number of deleted rows, which is zero when no row has this
        // task_id.
        var res = -1
        if (WuBaContext.getMyApplicationContext() == null) {
            return res
        }
        var db: SQLiteDatabase? = null
        try {
            db = SQLiteDatabase.openDatabase(DB_NAME, null, SQLiteDatabase.OPEN_READWRITE)
            res = db!!.delete("taskInfo", "task_id = ?", arrayOf(taskId.toString()))
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {
            db?.close()
        }
        return res
    }

    @Synchronized
    fun getModuleInfo(taskId: Int): ModuleBaseInfo? {
        var res: ModuleBaseInfo? = null
        if (WuBaContext.getMyApplicationContext() == null) {
            return res
        }
        var db: SQLiteDatabase? = null
        try {
            db = SQLiteDatabase.openDatabase(DB_NAME, null, SQLiteDatabase.OPEN_READWRITE)
            val cursor = db!!.rawQuery("select * from taskInfo where task_id = ?", arrayOf(taskId.toString()))
            cursor?.let {
                if (it.moveToFirst()) {
                    res = getContentValues(it)
                }
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()

        } finally {

            db?.close()
        }
        return res
    }

    override fun setContentValues(obj: Any?): ContentValues {
        return ContentValues()
    }

    override fun getContentValues(cursor: Cursor?): ModuleBaseInfo? {
        cursor ?: return null
        val CXXXB2A = cursor.getString(cursor.getColumnIndex("CXXXB2B"))

        var producer_serie: String? = null
        // A parse failure is caught here, so vin and license_car are still returned with
        // producer_serie null, and an empty or null list also leaves it null.
        try {
            val type = object : TypeToken<List<ModelInfoB2BBean>?>() {}.type
            var modelInfoB2BBeans = GsonUtil.getGson().fromJson(CXXXB2A, type) as List<ModelInfoB2BBean>?
            modelInfoB2BBeans?.let {
                if (it.isNotEmpty()) {
                    producer_serie = it[0]?.producer_serie
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ModuleBaseInfo(cursor.getString(cursor.getColumnIndex("vin")),
                cursor.getString(cursor.getColumnIndex("license_car")),
                producer_serie)
    }

    override fun add(json: String): Int {
        return 0
    }

    data class ModuleBaseInfo(var vin: String?, var license_car: String?, var producer_serie: String?)
}
