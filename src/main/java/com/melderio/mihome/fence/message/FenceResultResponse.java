/*
 * Result-only fence reply that FenceActivity reads to learn whether a save succeeded.
 */
package com.melderio.mihome.fence.message;

import com.melderio.mihome.nio.ResultMessage;

public class FenceResultResponse extends ResultMessage {

}
