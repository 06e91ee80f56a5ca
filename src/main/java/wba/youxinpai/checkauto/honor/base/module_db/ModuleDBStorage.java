/*
 * Process-wide registry that maps string keys to class names of IDBController implementations and
 * builds them by reflection. Callers first register a key with a fully qualified class name. Each
 * create(key) call then loads that class and calls its no-argument constructor, so it returns a
 * new controller every time. Arguments reach saveDB as a Req, a fixed nine-slot positional holder,
 * and results come back through ResultCallback.
 */
package wba.youxinpai.checkauto.honor.base.module_db;

import java.util.HashMap;
import java.util.Map;

public class ModuleDBStorage {

    /**
     * key ---> realClassName
     */
    private final Map<String, String> types = new HashMap<>();

    private ModuleDBStorage() {
    }

    public static ModuleDBStorage get() {
        return Instance.instance;
    }

    public IDBController create(String className) {
        return (IDBController) createClassByName(this.types.get(className));
    }

    public void register(String key, String className) {
        this.types.put(key, className);
    }

    /**
     * A class that cannot be found or instantiated prints its stack trace and yields null.
     */
    private <T> T createClassByName(String className) {
        try {
            Class clazz = Class.forName(className);
            return (T) clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface ResultCallback {
        void callback(Object... object);
    }

    public interface IDBController {
        int saveDB(Req req,ResultCallback callback);
    }

    public static class Req {

        protected Object[] objects;

        private Req() {
            objects = new Object[9];
        }

        protected void set(int index, Object obj) {
            objects[index] = obj;
        }

        public Object ob0() {
            return objects[0];
        }

        public Object ob1() {
            return objects[1];
        }

        public Object ob2() {
            return objects[2];
        }

        public Object ob3() {
            return objects[3];
        }

        public Object ob4() {
            return objects[4];
        }

        public Object ob5() {
            return objects[5];
        }

        public Object ob6() {
            return objects[6];
        }

        public Object ob7() {
            return objects[7];
        }

        public Object ob8() {
            return objects[8];
        }
        /**
         * Arguments fill the slots in order from 0; for example, create(a, b) leaves slots 2 to 8
         * null, and more than nine arguments throw ArrayIndexOutOfBoundsException.
         */
        public static Req create(Object... objs) {
            Req req = new Req();
            int index = -1;
            for (Object obj : objs) {
                index++;
                req.set(index, obj);
            }
            return req;
        }
    }

    public static class Instance {
        public static final ModuleDBStorage instance = new ModuleDBStorage();
    }

}
