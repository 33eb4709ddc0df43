package com.facebook.ads;

import unnamed.TextStyle;

/**
 * The public constructor makes a new style, the package one holds the given object, and a()
 * returns it as held.
 */
public final class m {

    public m() {
        this.a = new TextStyle();
    }

    m(TextStyle data) {
        this.a = data;
    }

    public final TextStyle a() {
        return this.a;
    }

    TextStyle a;
}
