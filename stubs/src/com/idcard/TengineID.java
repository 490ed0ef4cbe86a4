// Stand-in for the OCR engine's recognition engines (com.idcard, outside code: a native engine, not
// served): ID card, bank card, licence plate, driving licence, vehicle licence.
package com.idcard;

public enum TengineID {
    TIDCARD2,
    TIDBANK,
    TIDLPR,
    TIDJSZCARD,
    TIDXSZCARD
}
