/*
 * Gives Dagger a single reusable factory for ShortcutHelper, whose get and newInstance both return
 * a freshly constructed object each time.
 */
package org.melvorix.client1.util.shortcut;

import dagger.internal.Factory;

public final class ShortcutHelper_Factory implements Factory<ShortcutHelper> {
  public static ShortcutHelper_Factory create() {  return InstanceHolder.getInstance();}
  public static ShortcutHelper newInstance() {
    return new ShortcutHelper();
  }

  @Override
  public ShortcutHelper get() {
    // Delegates to newInstance, so two injections receive distinct ShortcutHelper instances.
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final ShortcutHelper_Factory INSTANCE = new ShortcutHelper_Factory();

    private InstanceHolder() {
      // do nothing
    }

    public static ShortcutHelper_Factory getInstance() {
        return INSTANCE;
    }
  }
}
