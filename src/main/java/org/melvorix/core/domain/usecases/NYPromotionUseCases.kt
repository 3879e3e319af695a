package org.melvorix.core.domain.usecases

import javax.inject.Inject

// Handed to every old game's presenter for the seasonal promotion, which is not in this checkout;
// no member is called.

class DisableNYPromotionForSessionUseCase @Inject constructor()
class GetNYPromotionEnabledUseCase @Inject constructor()
class GetPromoItemsSingleUseCase @Inject constructor()
