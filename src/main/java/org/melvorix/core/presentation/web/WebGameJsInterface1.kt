/*
 * Holds callbacks for payloads, extra payloads and text messages; each one does nothing by
 * default.
 */
package org.melvorix.core.presentation.web

internal class WebGameJsInterface(
        private val onPayload: (WebGameJsModels.Payload) -> Unit = {},
        private val onExtraPayload: (WebGameJsModels.Payload) -> Unit = {},
        private val onMessage: (String) -> Unit = {}
)
