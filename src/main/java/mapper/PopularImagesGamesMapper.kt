package mapper

import com.melvorix.onexcore.data.errors.ErrorsCode
import dto.CyberDisciplineResponse
import entity.DisciplineModel
import network.ServiceModuleProvider
import responsemodels.ErrorCodeResponse

/** Disciplines with their pictures, which the server names by a path on its own domain. */
class PopularImagesGamesMapper(private val serviceModule: ServiceModuleProvider) {

    fun map(response: ErrorCodeResponse<List<CyberDisciplineResponse>, ErrorsCode>): List<DisciplineModel> =
        response.extractValue().map {
            DisciplineModel(
                id = it.id ?: 0L,
                name = it.name.orEmpty(),
                imageUrl = it.image?.takeIf(String::isNotEmpty)?.let { path -> serviceModule.baseUrl + path.trimStart('/') }.orEmpty(),
            )
        }
}
