package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Handler for one method of a service interface.
 */
abstract class ServiceMethod {
    /**
     * Builds the handler for the given method, rejecting return types that cannot be used.
     */
    static ServiceMethod parseAnnotations(Retrofit retrofit, Method method) {
        // Request annotations are parsed first, so their errors surface before the return-type
        // checks.
        RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);

        Type returnType = method.getGenericReturnType();
        // A type variable or wildcard cannot be resolved to a concrete response type.
        if (TypeUtils.hasUnresolvableType(returnType)) {
            throw TypeUtils.methodError(
                    method,
                    "Method return type must not include a type variable or wildcard: %s",
                    returnType);
        }
        // Every service method must return a value that the call adapter can produce.
        if (returnType == void.class) {
            throw TypeUtils.methodError(method, "Service methods cannot return void.");
        }

        return CallAdapter.create(retrofit, method, requestFactory);
    }

    abstract Object invoke(Object[] args);
}
