/*
 * Backs Dagger's injection of CryptoPassManager with one shared, stateless factory that creates a
 * new CryptoPassManager each time get is called.
 */
package org.melvorix.client1.util.user;

import dagger.internal.Factory;

public final class CryptoPassManager_Factory implements Factory<CryptoPassManager> {
  public static CryptoPassManager_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static CryptoPassManager newInstance() {
    return new CryptoPassManager();
  }

  @Override
  public CryptoPassManager get() {
    return newInstance();
  }

  /**
   * This nested holder defers building INSTANCE until getInstance is first called, and its private
   * constructor keeps it from being instantiated.
   */
  public static final class InstanceHolder {
    private static final CryptoPassManager_Factory INSTANCE = new CryptoPassManager_Factory();
    private InstanceHolder() {
      // do nothing
    }

    public static CryptoPassManager_Factory getInstance() {  return INSTANCE;}
  }


}
