package com.melderio.mihome.nio;

import com.melderio.stub.StubServer;
import com.melderio.mihome.StubSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The frame format every job rests on, checked against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /** A 150 framed by the app reaches the dispatcher, whose 151 decodes into the class the app names for it. */
    @Test
    public void dispatchRequestDecodesIntoItsReplyClass() throws Exception {
        StubServer server = StubSupport.server();
        ValueMessage request = new ValueMessage();
        try (Socket socket = new Socket("school.server.example", StubServer.DISPATCH_PORT)) {
            OutputStream out = socket.getOutputStream();
            out.write(request.encode());
            out.flush();
            // readFrom reads one whole frame from the stream before decode sees it.
            BaseMessage reply = BaseMessage.decode(BaseMessage.readFrom(socket.getInputStream()));
            assertTrue(reply instanceof IndexedResultMessage);
            // The reply carries the request's sequence number, which is how the two are paired.
            assertEquals(request.getSequence(), reply.getSequence());
            // The index in the reply is the port the server gives for the app.
            assertEquals(server.appPort(), ((IndexedResultMessage) reply).getIndex());
        }
    }

    /** A frame whose trailer or length field is wrong is refused. */
    @Test
    public void badTrailerOrLengthIsRefused() {
        // Any well-formed frame serves; each case below breaks one copy of it.
        byte[] frame = new HeartBeatMessage(180).encode();
        byte[] badTrailer = frame.clone();
        // Flipping the low bit of the last byte leaves everything but the trailer intact.
        badTrailer[badTrailer.length - 1] ^= 1;
        // A bad frame makes decode return null rather than throw.
        assertNull(BaseMessage.decode(new PacketBuffer(badTrailer)));

        PacketBuffer badLength = new PacketBuffer(frame.clone());
        badLength.setIntAt(frame.length + 4, 34);
        assertNull(BaseMessage.decode(badLength));
    }
}
