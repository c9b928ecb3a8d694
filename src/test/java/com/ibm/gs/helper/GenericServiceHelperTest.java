/*
 * Checks that reducing a failed response leaves it alone: the response keeps the default success
 * flag of false, and its one parent instance, which carries one associated child, must still be
 * the same object afterwards.
 */
package com.ibm.gs.helper;

import static org.junit.Assert.assertSame;

import com.ibm.gs.util.dto.AssociatedInstanceDetail;
import com.ibm.gs.util.dto.InstanceDetail;
import com.ibm.gs.util.dto.QueryResponse;

import org.junit.Test;

public class GenericServiceHelperTest {

	@Test
	public void failedResponseIsNotReduced() {
		InstanceDetail parent = new InstanceDetail();
		parent.setAssociations(new AssociatedInstanceDetail());
		parent.getAssociations().setAssociatedInstances(new InstanceDetail[] { new InstanceDetail() });
		QueryResponse failed = new QueryResponse();
		failed.setInstances(new InstanceDetail[] { parent });

		GenericServiceHelper.reduceQueryResponse(new QueryResponse[] { failed });
		assertSame(parent, failed.getInstances()[0]);
	}
}
