package infotypes

import com.garretia.domain.info.info.models.InfoTypeModel

/** Which entries this app's info menu offers, in their order; the app decides. */
interface InfoTypeModelsProvider {
    fun getInfoTypes(): List<InfoTypeModel>
}
