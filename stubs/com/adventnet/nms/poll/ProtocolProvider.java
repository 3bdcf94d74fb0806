// Stands in for OpManager's ProtocolProvider: what its poll engine calls to collect data.
package com.adventnet.nms.poll;

import java.util.Vector;

public interface ProtocolProvider {

	void collectData(Vector pds);
}
