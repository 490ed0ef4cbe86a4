// Stand-in for the OCR engine (com.idcard, outside code: a native recognition engine, not served).
// TR_StartUP answers the status the caller (a test or the start) puts in startUpStatus; the engine and
// the parameters it is set to are kept for the scanner screen.
package com.idcard;

import android.content.Context;

import java.util.EnumMap;

public class TRECAPIImpl implements TRECAPI {
    /** What the next TR_StartUP answers. */
    public static TStatus startUpStatus = TStatus.TR_OK;

    private TengineID engineID;
    private final EnumMap<TParam, Integer> params = new EnumMap<>(TParam.class);

    @Override
    public TStatus TR_StartUP(Context context, String value) {
        return startUpStatus;
    }

    @Override
    public void TR_SetSupportEngine(TengineID engineID) {
        this.engineID = engineID;
    }

    @Override
    public void TR_SetParam(TParam param, int value) {
        params.put(param, value);
    }
}
