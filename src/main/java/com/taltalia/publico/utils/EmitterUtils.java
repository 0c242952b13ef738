package com.taltalia.publico.utils;

import io.reactivex.ObservableEmitter;

/**
 * Ends an Rx stream with an SDK error code. The error's message is the code as text, so
 * Integer.parseInt(e.getMessage()) gives it back.
 */
public class EmitterUtils {

    public static void onError(ObservableEmitter<?> emitter, int code) {
        if (!emitter.isDisposed()) {
            emitter.onError(new ExtError(code));
        }
    }

    /**
     * Error that carries an SDK result code.
     */
    public static class ExtError extends Throwable {

        private final int code;

        public ExtError(int code) {
            super(String.valueOf(code));
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
