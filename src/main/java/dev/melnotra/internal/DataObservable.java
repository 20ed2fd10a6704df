/*
 * Abstract DataSetObservable subclass with no added members; subclasses inherit observer
 * registration and notification.
 */
package dev.melnotra.internal;

import android.database.DataSetObservable;

public abstract class DataObservable extends DataSetObservable {
}
