package org.melvorix.client1.util.user

/**
 * Only its Dagger factory is in the checkout, and no present code asks for it or calls a member,
 * so it holds nothing beyond what the factory constructs.
 */
class CryptoPassManager
