/*
 * Supplies fixed coroutine service implementations for Android as iterators: each call builds a
 * one-element list holding a fresh exception handler or dispatcher factory.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class CoroutineServiceLoader {

  public static Iterator<CoroutineExceptionHandler> loadExceptionHandlers() {
    try {
      return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
    } catch (Throwable e) {
      // A failure while constructing the instance is rewrapped as ServiceConfigurationError, the
      // error type service lookups report, with the original kept as its cause.
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }

  public static Iterator<MainDispatcherFactory> loadDispatcherFactories() {
    try {
      return Arrays.asList(new MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
    } catch (Throwable e) {
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }
}
