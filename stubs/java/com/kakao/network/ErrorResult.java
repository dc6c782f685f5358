package com.kakao.network;

/**
 * Stand-in for the Kakao Link SDK (not available on Maven Central): why a request failed.
 */
public class ErrorResult {
    private final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResult{" + message + "}";
    }
}
