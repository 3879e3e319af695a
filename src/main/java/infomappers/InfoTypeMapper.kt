package infomappers

import com.garretia.domain.info.info.models.InfoTypeModel
import mappers.titleResId

/** What a rules screen opened from the info menu takes from its entry: the entry's title. */
object InfoTypeMapper {
    fun map(infoType: InfoTypeModel): Int = infoType.titleResId()
}
