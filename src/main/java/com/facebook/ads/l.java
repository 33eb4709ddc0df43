package com.facebook.ads;

import unnamed.HeightOption;

/**
 * Enum used to specify the height of a native ad
 * when calling {@link i#a(l)}
 */
public enum l {

    HEIGHT_300(HeightOption.HEIGHT_300),

    HEIGHT_400(HeightOption.HEIGHT_400);

    /**
     * Reverses the mapping; any other option gives null.
     */
    static l a(HeightOption internal) {
        if (internal == HeightOption.HEIGHT_300) {
            return l.HEIGHT_300;
        } else if (internal == HeightOption.HEIGHT_400) {
            return l.HEIGHT_400;
        }
        return null;
    }

    l(HeightOption internalHeight) {
        this.b = internalHeight;
    }

    final HeightOption b;
}
