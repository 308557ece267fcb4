/*
 * An immutable record of a failed step, built only through fromException and written out by
 * LogManager, which reads its package-private exception field.
 */
package com.obverex.core.log;

/**
 * An error of the SDK: where it happened, in what context, and the exception.
 */
public final class ErrorLog {

    final String module;
    final String context;
    final Exception exception;

    private ErrorLog(String module, String context, Exception exception) {
        this.module = module;
        this.context = context;
        this.exception = exception;
    }

    /**
     * Note the argument order differs from the constructor's: exception first, then module and
     * context.
     */
    public static ErrorLog fromException(Exception exception, String module, String context) {
        return new ErrorLog(module, context, exception);
    }

    @Override
    public String toString() {
        // For example, module "download", context "run" and an IOException give "download (run):
        // java.io.IOException: ...".
        return module + " (" + context + "): " + exception;
    }
}
