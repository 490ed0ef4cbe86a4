// Stand-in for the OCR engine's parameter keys (com.idcard, outside code: a native engine, not served).
package com.idcard;

public enum TParam {
    T_SET_RECMODE
}
