// Stand-in for the OCR engine's status codes (com.idcard, outside code: a native engine, not served).
package com.idcard;

public enum TStatus {
    TR_OK,
    TR_FAIL,
    TR_TIME_OUT
}
