package com.ralvenex.unitecollaboratecommon.models.integration

/**
 * The answer of v2/Integrations; the app only needs the request to succeed.
 */
class IntegrationResponse
