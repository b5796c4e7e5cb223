/*
 * Holds one framed message: a type byte plus either a buffer for building an outgoing body or an
 * input stream over received bytes. The int constructor prepares sending and the byte[]
 * constructor prepares reading. As a result getInput returns null on an outgoing packet, and
 * getBytes needs one.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {

	public byte						type;
	
	private ByteArrayInputStream	inBuffer;
	private DataInputStream			inStream;
	private ByteArrayOutputStream	outBuffer;
	private DataOutputStream		outStream;

	public Packet() {
		this.outBuffer = null;
		this.outStream = null;
		this.inBuffer = null;
		this.inStream = null;
	}
	
	public Packet(int type) {
		this.outBuffer = null;
		this.outStream = null;
		this.inBuffer = null;
		this.inStream = null;
		// The type is truncated to a byte, e.g. -27 stays -27 and 200 becomes -56.
		this.type = (byte) type;
		this.outBuffer = new ByteArrayOutputStream();
		this.outStream = new DataOutputStream(this.outBuffer);
	}

	Packet(byte type, byte[] data) {
		this.outBuffer = null;
		this.outStream = null;
		this.inBuffer = null;
		this.inStream = null;
		this.type = type;
		this.inBuffer = new ByteArrayInputStream(data);
		this.inStream = new DataInputStream(this.inBuffer);
	}

	public final DataInputStream getInput() {
		return this.inStream;
	}

	public final DataOutputStream getOutput() {
		return this.outStream;
	}

	public final byte[] getBytes() {
		// toByteArray returns a new copy, so callers may change it without touching the buffer.
		return this.outBuffer.toByteArray();
	}

	/**
	 * Closes whichever streams exist and ignores IOException.
	 */
	public final void closeStreams() {
		try {
			if (this.inStream != null) {
				this.inStream.close();
			}
			if (this.outStream == null) {
				return;
			}
			this.outStream.close();
		}
		catch (IOException ex) {}
	}
}
