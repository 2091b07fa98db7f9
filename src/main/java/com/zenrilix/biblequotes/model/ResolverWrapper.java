/*
 * Holds either a ResolveInfo or a name; each constructor sets only its own field and leaves the
 * other null.
 */
package com.zenrilix.biblequotes.model;

import android.content.pm.ResolveInfo;

public class ResolverWrapper {
    public ResolveInfo rInfo;
    public String name;

    public ResolverWrapper(ResolveInfo ri) {
        rInfo = ri;
    }

    public ResolverWrapper(String name) {
        this.name = name;
    }
}
