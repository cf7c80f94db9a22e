/*
 * Native lookup that turns an int error code into an ErrorCodeExplanation object.
 */
package com.quasaza.wasabi.jni;

import com.quasaza.wasabi.ErrorCodeExplanation;

public final class ErrorCodeHelper {
    public static native ErrorCodeExplanation explainErrorCode(int errorCode);
}
