/*
 * Decodes a plain-text metadata buffer into an IcyInfo that carries the raw bytes plus any stream
 * title and stream url found in them. decode first turns the bytes into text with decodeString,
 * which tries UTF-8 and then ISO-8859-1 and rewinds the buffer after each attempt, so the raw
 * bytes can still be copied afterwards. The text is then scanned for key='value'; pairs, and the
 * two known keys are picked out without regard to case.
 */
package metadata;

import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.icy.IcyInfo;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decoder for Icy metadata in plain text.
 */
@UnstableApi
public final class IcyDecoder extends SimpleMetadataDecoder {

  /**
   * The lazy groups with DOTALL end each match at the first "';", so a value may hold a quote or a
   * newline: "StreamTitle='It's';StreamUrl='u';" yields StreamTitle/It's, then StreamUrl/u.
   */
  public static final Pattern STREAM_INFO_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

  /**
   * Keys are lowercased before they are compared with these, so StreamTitle and STREAMTITLE both
   * match.
   */
  public static final String STREAM_URL_KEY = "streamurl";
  public static final String STREAM_TITLE_KEY = "streamtitle";

  /**
   * Held per instance and reset after every use in decodeString, so no state from one decode
   * carries into the next.
   */
  public final CharsetDecoder utf8Decoder;
  public final CharsetDecoder latin1Decoder;

  /** Creates a new instance. */
  public IcyDecoder() {
    utf8Decoder = Charsets.UTF_8.newDecoder();
    latin1Decoder = Charsets.ISO_8859_1.newDecoder();
  }

  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    String infoString = decodeString(buffer);
    // decodeString leaves the buffer rewound, so with the position at zero this copies every byte
    // up to the limit.
    byte[] rawBytes = new byte[buffer.limit()];
    buffer.get(rawBytes);

    // Text that neither charset accepts still yields an IcyInfo with the raw bytes and no title or
    // url.
    if (infoString == null) {
      return new Metadata(new IcyInfo(rawBytes, null, null));
    }
    Matcher matcher = STREAM_INFO_PATTERN.matcher(infoString);
    String songName = null;
    String songUrl = null;
    // find(i) resumes the search where the previous match ended; if a key appears twice, the later
    // value wins.
    for (int i = 0; matcher.find(i); i = matcher.end()) {
      String currentKey = matcher.group(1);
      String currentVal = matcher.group(2);
      if (currentKey != null) {
        switch (com.google.common.base.Ascii.toLowerCase(currentKey)) {
          case STREAM_URL_KEY:
            songUrl = currentVal;
            break;
          case STREAM_TITLE_KEY:
            songName = currentVal;
            break;
          default:
            break;
        }
      }
    }

    IcyInfo icy = new IcyInfo(rawBytes, songName, songUrl);
    return new Metadata(icy);
  }

  @Nullable
  public final String decodeString(ByteBuffer buffer) {
    try {
      // Decoding consumes the buffer; the finally block rewinds it whether decoding succeeded or
      // threw, ready for the next charset or for the caller.
      return utf8Decoder.decode(buffer).toString();
    } catch (CharacterCodingException e) {
      // Not decodable with the first charset, so try the second one.
    } finally {
      utf8Decoder.reset();
      buffer.rewind();
    }
    try {
      return latin1Decoder.decode(buffer).toString();
    } catch (CharacterCodingException e) {
      // Not decodable with either charset.
    } finally {
      latin1Decoder.reset();
      buffer.rewind();
    }
    // Reached only when both decoders throw.
    return null;
  }
}
