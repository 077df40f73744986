package com.ralvenex.uniteidentityprovider;

/**
 * Declares no members of its own. Subclasses supply what d_2 requires.
 */
public abstract class ProviderFlowCollector implements kotlinx.coroutines.flow.d_2 {
}
