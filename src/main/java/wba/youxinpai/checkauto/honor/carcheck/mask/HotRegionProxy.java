/*
 * Builds a dynamic proxy for an interface and answers its calls by return type: a HotRegionView
 * return gets a new view built from the arguments, a Point return gets a point, and all other
 * methods get null.
 */
package wba.youxinpai.checkauto.honor.carcheck.mask;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HotRegionProxy implements InvocationHandler {
    private Context mContext;

    public <T> T create(Context context, Class<T> clazz) {
        // Kept for invoke, so create must run before any proxy call; a later create replaces the
        // context for earlier proxies too.
        mContext = context;
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getReturnType() == HotRegionView.class) {
            HotRegionView hotRegionView = new HotRegionView(mContext);
            // Arguments are read by position and cast, so createToH5View(120, 80, url) yields a
            // 120 by 80 view with that URL.
            hotRegionView.setWidth((int) args[0]);
            hotRegionView.setHeight((int) args[1]);
            hotRegionView.setUrl((String) args[2]);
            hotRegionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return hotRegionView;
        }
        if (method.getReturnType() == Point.class) {
            return new Point((int) args[0], (int) args[1]);
        }

        return null;
    }
}
