/*
 * Hands Dagger one shared factory for SecurityImpl; its get builds a new SecurityImpl per call and
 * caches nothing.
 */
package org.melvorix.client1.util.security;

import dagger.internal.Factory;

public final class SecurityImpl_Factory implements Factory<SecurityImpl> {
  public static SecurityImpl_Factory create() {  return InstanceHolder.getInstance();}
  public static SecurityImpl newInstance() {
    return new SecurityImpl();
  }

  @Override
  public SecurityImpl get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this only when InstanceHolder is first touched, so creation is lazy and
     * needs no locking.
     */
    private static final SecurityImpl_Factory INSTANCE = new SecurityImpl_Factory();

    private InstanceHolder() {
      // do nothing
    }

    public static SecurityImpl_Factory getInstance()
    {
        return INSTANCE;
    }
  }
}
