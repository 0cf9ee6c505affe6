/*
 * Looks up operation chains by key, checks whether a key is valid, and reports configuration text.
 */
package dtv.pos.iframework.op;

import dtv.pos.common.OpChainKey;

public interface IOpChainFactory {
    
    boolean isValidChain(OpChainKey argKey);
    
    IOpChain getOpChain(OpChainKey argKey);
    
    String getConfigInfo();

}
