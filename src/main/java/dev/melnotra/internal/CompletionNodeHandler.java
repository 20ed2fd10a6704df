/*
 * Completion callback that walks a chain of nodes from a parent, one node per step. On invoke it
 * moves to the node after its own and passes a fresh handler for that node, with the same parent,
 * state and value, to vn.x. A RESTART result skips to the following node, and any other result
 * ends this invocation without finishing. When the chain runs out, the parent's wrapped value for
 * the stored state is passed to finish.
 */
package dev.melnotra.internal;

public final class CompletionNodeHandler extends CompletionCallback {
    public final JobParent parent;
    public final Node node;
    public final Object value;
    public final FinishingState state;

    @Override
    public void invoke(Throwable cause) {
        JobParent parent = this.parent;
        parent.getClass();
        Node nextNode = JobParent.nextNode(this.node);
        if (nextNode != null) {
            do {
                FinishingState core = this.state;
                Object value = this.value;
                CompletionNodeHandler node = new CompletionNodeHandler(parent, core, nextNode, value);
                JobList list = nextNode.list;
                boolean suspended = false;
                Object result = vn.x(list, suspended, node, 1);
                Object restart = CoroutineSymbols.RESTART;
                // Only the RESTART sentinel advances the walk; every other result returns, so
                // finish is reached only after every remaining node gave RESTART.
                if (result == restart) {
                    nextNode = JobParent.nextNode(nextNode);
                    continue;
                } else {
                    return;
                }
            } while (nextNode != null);
        }
        FinishingState state = this.state;
        Object value = this.value;
        Object result = parent.wrapValue(state, value);
        parent.finish(result);
    }
    
    public CompletionNodeHandler(JobParent def, FinishingState core, Node node, Object op) {
        this.parent = def;
        this.state = core;
        this.node = node;
        this.value = op;
    }
}
