package itemmappers

import com.garretia.domain.info.info.models.InfoTypeModel
import mappers.titleResId
import org.melvorix.ui_common.viewcomponents.recycler.adapters.BaseEnumTypeItem

/** An info entry as a menu item: its id, to be turned back on a tap, and its title. */
class BaseEnumTypeItemMapper {
    fun toBaseEnumTypeItem(infoType: InfoTypeModel): BaseEnumTypeItem =
        BaseEnumTypeItem(infoType.id, infoType.titleResId())
}
