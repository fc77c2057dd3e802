/*
 * Declares an executor service type that adds no members of its own beyond ExecutorService.
 */
package app.core;

import java.util.concurrent.ExecutorService;

public interface AppExecutorService extends ExecutorService {
}
