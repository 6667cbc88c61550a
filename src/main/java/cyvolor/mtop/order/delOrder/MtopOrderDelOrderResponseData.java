/*
 * Empty payload type for the order delete reply; it declares no fields.
 */
package cyvolor.mtop.order.delOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDelOrderResponseData implements IMTOPDataObject{}
