// Stand-in for the OCR engine's field keys of a recognised card (com.idcard, outside code: a native
// engine, not served).
package com.idcard;

public enum TFieldID {
    NAME,
    NUM
}
