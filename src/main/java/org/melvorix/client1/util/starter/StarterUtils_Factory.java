/*
 * Provides StarterUtils to Dagger through a stateless singleton factory; get constructs a new
 * StarterUtils on every request.
 */
package org.melvorix.client1.util.starter;

import dagger.internal.Factory;

public final class StarterUtils_Factory implements Factory<StarterUtils> {
  /**
   * Every call returns the same factory object held in InstanceHolder, never a new one.
   */
  public static StarterUtils_Factory create() {  return InstanceHolder.getInstance();}

  public static StarterUtils newInstance() {
    return new StarterUtils();
  }

  @Override
  public StarterUtils get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final StarterUtils_Factory INSTANCE = new StarterUtils_Factory();

    private InstanceHolder() {
      // do nothing
    }

    public static StarterUtils_Factory getInstance() {
        return INSTANCE;
    }
  }
}
