/*
 * Replaces the ellipsis that a TextView's layout put at the end of truncated text with a blue end
 * marker. The public entry rejects blank markers. It then runs the worker at once if a layout
 * exists, or posts it to the view's queue so it runs after layout. The worker reads the ellipsis
 * count of the last line and cuts the text by that count plus the marker length. It then appends
 * the colored marker and sets the result. The optional callback gets true only when the text was
 * changed.
 */
@file:JvmName("TextViewKt")

package wba.youxinpai.checkauto.honor.extension

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.TextView

/**
 *   replaceEndEllipsis   用 endSymbol 来替换字符串末尾的省略号"..."
 *
 *   @param endSymbol 想要替换的字符串
 *   @param isReplaced 最后的字符串是否被替换
 */
fun TextView.replaceEndEllipsis(endSymbol: String,isReplaced: ((Boolean) -> Unit)? = null) {
    // A blank marker leaves the text untouched and reports false.
    if (endSymbol.isNullOrBlank()) {
        isReplaced?.invoke(false)
        return
    }
    if (layout != null) {
        executeReplaceEndEllipsis(endSymbol,isReplaced)
    } else {
        // Ellipsis data exists only once a layout is built, so the work waits for a later turn of
        // the UI thread's queue.
        post {
            executeReplaceEndEllipsis(endSymbol,isReplaced)
        }
    }
}

private fun TextView.executeReplaceEndEllipsis(endSymbol: String,isReplaced: ((Boolean) -> Unit)? = null){
    Log.e("TextView",  "layout=>"+layout)
    // The layout can still be null when the posted work runs; the text is left as is and the
    // callback gets false.
    val layout = layout ?: run {
        isReplaced?.invoke(false)
        return
    }
    //当前总行数
    val lineCount = layout.lineCount
    if (lineCount <= 0) {
        isReplaced?.invoke(false)
        return
    }
    val lineEnd = lineCount - 1
    //当前是从上往下的第一行，数字也应该是0，不就需要 -1
    Log.d("TextView", "行数=>$lineCount")
    Log.d("TextView", "省略的字符数量=>${layout.getEllipsisCount(lineEnd)}")
    Log.d("TextView", "从最后一行第一个字符开始算,最后一行被省略的起始位置是=>${layout.getEllipsisStart(lineEnd)}")
    Log.d("TextView", "最后一个可见字符的偏移=>${layout.getLineVisibleEnd(lineEnd)}")

    //没有省略号
    if (layout.getEllipsisCount(lineEnd) == 0) {
        isReplaced?.invoke(false)
        return
    }
    Log.d("TextView", "删减前=>$text")

    val replaceStr = SpannableString(endSymbol)
    replaceStr.setSpan(
        ForegroundColorSpan(Color.parseColor("#1B83D9")),
        0,
        replaceStr.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )

    //保留的字符数量
    val ellipsisCount = text.length - layout.getEllipsisCount(lineEnd) - replaceStr.length
    val newText = text.subSequence(0, ellipsisCount).toString()
    val ssb = SpannableStringBuilder(newText)
    ssb.append(replaceStr)
    setText(ssb)
    isReplaced?.invoke(true)
    Log.d("TextView", "删减后=>$newText")
}
