package com.ralvenex.uniteidentityprovider;

/**
 * Declares no members of its own. Subclasses supply what FlowCollector requires.
 */
public abstract class ProviderFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
}
