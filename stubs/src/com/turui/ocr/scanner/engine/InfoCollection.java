// Stand-in for the OCR scanner's recognition result (com.turui.ocr.scanner, outside code: native engine +
// camera, not served): the fields of a recognised card, filled by the caller (a test or the start).
// Serializable, since it travels back in the result intent.
package com.turui.ocr.scanner.engine;

import com.idcard.TFieldID;

import java.io.Serializable;
import java.util.EnumMap;

public class InfoCollection implements Serializable {
    private final EnumMap<TFieldID, String> fields = new EnumMap<>(TFieldID.class);

    public void setFieldString(TFieldID id, String value) {
        fields.put(id, value);
    }

    public String getFieldString(TFieldID id) {
        return fields.get(id);
    }
}
