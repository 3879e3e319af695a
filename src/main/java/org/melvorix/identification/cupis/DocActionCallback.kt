/*
 * Handles the result of a permission request made for a document action on one document type. When
 * every permission is granted, it runs the view-model call that matches the action type. Otherwise
 * it asks the fragment to show its permission rationale dialog.
 */
package org.melvorix.identification.cupis

import org.melvorix.domain.identification.models.CupisDocTypeEnum
import org.melvorix.domain.identification.models.CupisDocumentActionType
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.request.PermissionRequest

/**
 * Removes itself from [PermissionRequest] once it has run.
 */
internal class DocActionCallback(
    private val permissionRequest: PermissionRequest,
    private val actionType: CupisDocumentActionType,
    private val fragment: CupisFillWithDocsFragment,
    private val docType: CupisDocTypeEnum
) : PermissionRequest.Listener {
    override fun onPermissionsResult(results: List<PermissionStatus>) {
        // One denied status in the list is enough to take the rationale branch instead of the
        // action.
        if (results.allGranted()) {
            when (actionType) {
                CupisDocumentActionType.MAKE -> fragment.viewModel.makeDocument(docType, true)
                CupisDocumentActionType.CHANGE -> fragment.viewModel.showDocumentAction(docType, true)
                CupisDocumentActionType.DELETE -> fragment.viewModel.removeDocument(docType, true)
                else -> {}
            }
        } else {
            fragment.showPermissionRationaleDialog()
        }
        // Detaching here means a later result delivered on the same request cannot run the action
        // or show the dialog a second time.
        permissionRequest.removeListener(this)
    }
}
