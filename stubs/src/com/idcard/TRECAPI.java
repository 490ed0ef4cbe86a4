// Stand-in for the OCR engine's API (com.idcard, outside code: a native recognition engine, not served).
// Serializable, since the started engine travels to the scanner screen as an intent extra.
package com.idcard;

import android.content.Context;

import java.io.Serializable;

public interface TRECAPI extends Serializable {
    TStatus TR_StartUP(Context context, String value);

    void TR_SetSupportEngine(TengineID engineID);

    void TR_SetParam(TParam param, int value);
}
