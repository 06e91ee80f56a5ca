/*
 * Builds dynamic proxies for request interfaces such as DunApi. Each call on a proxy collects the
 * arguments of its @Field parameters into an ordered form map and appends the method's @Post path
 * to the base URL. It wraps both in a new ApiCall inside a UIRequest, together with the method's
 * generic return type. The proxy call itself sends nothing.
 */
package com.dortefen.authenticator.opensdk.net;

import com.dortefen.authenticator.opensdk.UIRequest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Turns an interface of service calls into requests: each method, marked with the path it posts to
 * ({@link Post}) and the form name of each argument ({@link Field}), returns a {@link UIRequest}
 * whose result type is the method's declared one.
 */
public class ApiClient {

    /**
     * Runtime retention is required because the proxy reads these annotations by reflection each
     * time a method is called.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Post {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface Field {
        String value();
    }

    private final String baseUrl;
    private final SSLSocketFactory sslSocketFactory;

    private ApiClient(ApiBuilder builder) {
        this.baseUrl = builder.baseUrl;
        this.sslSocketFactory = builder.sslSocketFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals, hashCode and toString run on the handler object itself instead of
                // becoming requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Map<String, String> fields = new LinkedHashMap<>();
                Annotation[][] annotations = method.getParameterAnnotations();
                // Parameters without @Field are skipped, and two parameters with the same name
                // leave the later value. Other types are sent as String.valueOf text, so 42
                // becomes "42".
                for (int i = 0; i < annotations.length; i++) {
                    for (Annotation annotation : annotations[i]) {
                        if (annotation instanceof Field) {
                            fields.put(((Field) annotation).value(), args[i] == null ? null : String.valueOf(args[i]));
                        }
                    }
                }
                String url = baseUrl + method.getAnnotation(Post.class).value();
                return new UIRequest<>(new ApiCall(url, fields, sslSocketFactory), method.getGenericReturnType());
            }
        });
    }

    /**
     * Both settings are optional; if no factory is set, ApiCall uses the platform's HTTPS
     * defaults.
     */
    public static class ApiBuilder {
        private String baseUrl;
        private SSLSocketFactory sslSocketFactory;

        public ApiBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ApiBuilder sslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
