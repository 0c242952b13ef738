/*
 * Holds a device's per-channel video encoding settings as a tree of plain objects for XML mapping
 * with the Simple XML library, whose @Default(required = false) on each nested class maps all of
 * that class's fields and lets any of them be absent. A QvVideoConfigInfo holds a list of Channel.
 * Each Channel has up to four Stream entries (alarm, main, sub and third) plus videomode,
 * encode_new and id. Each Stream carries a VideoFormat, an AudioFormat and an H264plus switch.
 * Most VideoFormat settings pair a current value with a supported string, SefdefBitrate nests
 * per-resolution min/max Data rows, and Content wraps one Channel.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;
import org.simpleframework.xml.Default;

public class QvVideoConfigInfo {
	/**
	 * Stays null until setChannel is called or a reader fills it, so callers iterating it must
	 * check for null first.
	 */
	private List<Channel> channel;

	public List<Channel> getChannel() {
		return channel;
	}

	public void setChannel(List<Channel> channel) {
		this.channel = channel;
	}

	/**
	 * One video channel; anything left out of the input keeps its Java default: 0 for ability and
	 * encode_new, null for the four streams, videomode and id.
	 */
	@Default(required = false)
	public static class Channel {
		/**
		 * Held as a long, so values beyond the int range fit without overflow.
		 */
		private long ability;
		/**
		 * Each of the four streams may be null on its own, since required = false lets any stream
		 * element be missing.
		 */
		private Stream alarmstream;
		private Stream mainstream;
		private Stream substream;
		private Stream thirdstream;
		private String videomode;
		private int encode_new;
		private String id;

		public long getAbility() {
			return ability;
		}

		public void setAbility(long ability) {
			this.ability = ability;
		}

		public Stream getAlarmstream() {
			return alarmstream;
		}

		public void setAlarmstream(Stream alarmstream) {
			this.alarmstream = alarmstream;
		}

		public Stream getMainstream() {
			return mainstream;
		}

		public void setMainstream(Stream mainstream) {
			this.mainstream = mainstream;
		}

		public Stream getSubstream() {
			return substream;
		}

		public void setSubstream(Stream substream) {
			this.substream = substream;
		}

		public Stream getThirdstream() {
			return thirdstream;
		}

		public void setThirdstream(Stream thirdstream) {
			this.thirdstream = thirdstream;
		}

		public String getVideomode() {
			return videomode;
		}

		public void setVideomode(String videomode) {
			this.videomode = videomode;
		}

		public int getEncode_new() {
			return encode_new;
		}

		public void setEncode_new(int encode_new) {
			this.encode_new = encode_new;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * The no-argument constructor leaves all three parts null; the two-argument one sets video and
	 * audio but leaves h264plus null.
	 */
	@Default(required = false)
	public static class Stream {
		private AudioFormat audioformat;
		private VideoFormat videoformat;
		private H264plus h264plus;

		public Stream() {
		}

		public Stream(VideoFormat videoformat, AudioFormat audioformat) {
			this.videoformat = videoformat;
			this.audioformat = audioformat;
		}

		public AudioFormat getAudioformat() {
			return audioformat;
		}

		public void setAudioformat(AudioFormat audioformat) {
			this.audioformat = audioformat;
		}

		public VideoFormat getVideoformat() {
			return videoformat;
		}

		public void setVideoformat(VideoFormat videoformat) {
			this.videoformat = videoformat;
		}

		public H264plus getH264plus() {
			return h264plus;
		}

		public void setH264plus(H264plus h264plus) {
			this.h264plus = h264plus;
		}
	}

	/**
	 * The no-argument constructor leaves enabled false and every object field null, so code
	 * reading a partly filled format must null-check each setting.
	 */
	@Default(required = false)
	public static class VideoFormat {
		private boolean enabled;
		private Compression compression;
		private EncodingComplexity encodingcomplexity;
		private Resolution resolution;
		private Fps fps;
		private BitrateControl bitratecontrol;
		private Quality quality;
		private Bitrate bitrate;
		private SefdefBitrate sefdefbitrate;
		private Gop gop;

		public VideoFormat() {
		}

		/**
		 * Parameters follow the field declaration order, enabled first and gop last; any object
		 * argument may be null.
		 */
		public VideoFormat(boolean enabled, Compression compression, EncodingComplexity encodingcomplexity, Resolution resolution, Fps fps, BitrateControl bitratecontrol, Quality quality, Bitrate bitrate, SefdefBitrate sefdefbitrate, Gop gop) {
			this.enabled = enabled;
			this.compression = compression;
			this.encodingcomplexity = encodingcomplexity;
			this.resolution = resolution;
			this.fps = fps;
			this.bitratecontrol = bitratecontrol;
			this.quality = quality;
			this.bitrate = bitrate;
			this.sefdefbitrate = sefdefbitrate;
			this.gop = gop;
		}

		public Bitrate getBitrate() {
			return bitrate;
		}

		public void setBitrate(Bitrate bitrate) {
			this.bitrate = bitrate;
		}

		public BitrateControl getBitratecontrol() {
			return bitratecontrol;
		}

		public void setBitratecontrol(BitrateControl bitratecontrol) {
			this.bitratecontrol = bitratecontrol;
		}

		public Compression getCompression() {
			return compression;
		}

		public void setCompression(Compression compression) {
			this.compression = compression;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public EncodingComplexity getEncodingcomplexity() {
			return encodingcomplexity;
		}

		public void setEncodingcomplexity(EncodingComplexity encodingcomplexity) {
			this.encodingcomplexity = encodingcomplexity;
		}

		public Fps getFps() {
			return fps;
		}

		public void setFps(Fps fps) {
			this.fps = fps;
		}

		public Gop getGop() {
			return gop;
		}

		public void setGop(Gop gop) {
			this.gop = gop;
		}

		public Quality getQuality() {
			return quality;
		}

		public void setQuality(Quality quality) {
			this.quality = quality;
		}

		public Resolution getResolution() {
			return resolution;
		}

		public void setResolution(Resolution resolution) {
			this.resolution = resolution;
		}

		public SefdefBitrate getSefdefbitrate() {
			return sefdefbitrate;
		}

		public void setSefdefbitrate(SefdefBitrate sefdefbitrate) {
			this.sefdefbitrate = sefdefbitrate;
		}
	}

	/**
	 * The accessors are named isEnable and setEnable while the field is enabled; the field name is
	 * the one the field-based mapping uses. Only a constructor that takes the flag exists.
	 */
	@Default(required = false)
	public static class AudioFormat {
		private boolean enabled;

		public AudioFormat(boolean enabled) {
			this.enabled = enabled;
		}

		public boolean isEnable() {
			return enabled;
		}

		public void setEnable(boolean enable) {
			this.enabled = enable;
		}
	}

	/**
	 * Uses a boxed Boolean, so unlike AudioFormat it can hold null for a missing value; isEnable
	 * then returns null, and unboxing that into a boolean throws NullPointerException.
	 */
	@Default(required = false)
	public static class H264plus {
		private Boolean enabled;

		public H264plus(Boolean enable) {
			this.enabled = enable;
		}

		public Boolean isEnable() {
			return enabled;
		}

		public void setEnable(Boolean enable) {
			this.enabled = enable;
		}
	}

	/**
	 * Pairs the active setting with a supported string; the one-argument constructor leaves
	 * supported null. EncodingComplexity, Resolution and BitrateControl share this same
	 * value/supported shape.
	 */
	@Default(required = false)
	public static class Compression {
		private String value;
		private String supported;

		public Compression(String value) {
			this.value = value;
		}

		public Compression(String value, String supported) {
			this.value = value;
			this.supported = supported;
		}

		public String getSupported() {
			return supported;
		}

		public void setSupported(String supported) {
			this.supported = supported;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	@Default(required = false)
	public static class EncodingComplexity {
		private String value;
		private String supported;

		public EncodingComplexity(String value) {
			this.value = value;
		}

		public EncodingComplexity(String value, String supported) {
			this.value = value;
			this.supported = supported;
		}

		public String getSupported() {
			return supported;
		}

		public void setSupported(String supported) {
			this.supported = supported;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	@Default(required = false)
	public static class Resolution {
		private String value;
		private String supported;

		public Resolution(String value) {
			this.value = value;
		}

		public Resolution(String value, String supported) {
			this.value = value;
			this.supported = supported;
		}

		public String getSupported() {
			return supported;
		}

		public void setSupported(String supported) {
			this.supported = supported;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * The one-argument constructor leaves range null and max 0, so a reader cannot tell an unset
	 * max from a real zero.
	 */
	@Default(required = false)
	public static class Fps {
		private int max;
		private int value;
		private String range;

		public Fps(int value) {
			this.value = value;
		}

		/**
		 * Parameter order is value, range, max, which differs from the field order max, value,
		 * range; swapping the two ints compiles without error.
		 */
		public Fps(int value, String range, int max) {
			this.value = value;
			this.range = range;
			this.max = max;
		}

		public int getMax() {
			return max;
		}

		public void setMax(int max) {
			this.max = max;
		}

		public String getRange() {
			return range;
		}

		public void setRange(String range) {
			this.range = range;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	/**
	 * Same shape as Compression, though its fields are declared supported first; the constructors
	 * still take value first.
	 */
	@Default(required = false)
	public static class BitrateControl {
		private String supported;
		private String value;

		public BitrateControl(String value) {
			this.value = value;
		}

		public BitrateControl(String value, String supported) {
			this.value = value;
			this.supported = supported;
		}

		public String getSupported() {
			return supported;
		}

		public void setSupported(String supported) {
			this.supported = supported;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Unlike the string-valued settings, value is an int here, so a missing element leaves it 0
	 * rather than null.
	 */
	@Default(required = false)
	public static class Quality {
		private int value;
		private String supported;

		public Quality(int value) {
			this.value = value;
		}

		public Quality(int value, String supported) {
			this.value = value;
			this.supported = supported;
		}

		public String getSupported() {
			return supported;
		}

		public void setSupported(String supported) {
			this.supported = supported;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	/**
	 * Same int value plus supported string shape as Quality; a missing value reads as 0.
	 */
	@Default(required = false)
	public static class Bitrate {
		private int value;
		private String supported;

		public Bitrate(int value) {
			this.value = value;
		}

		public Bitrate(int value, String supported) {
			this.value = value;
			this.supported = supported;
		}

		public String getSupported() {
			return supported;
		}

		public void setSupported(String supported) {
			this.supported = supported;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	/**
	 * Only a wrapper around BitrateMode, so the per-resolution limits sit two levels below
	 * VideoFormat.
	 */
	@Default(required = false)
	public static class SefdefBitrate {
		private BitrateMode bitratemode;

		public SefdefBitrate() {
		}

		public SefdefBitrate(BitrateMode bitratemode) {
			this.bitratemode = bitratemode;
		}

		public BitrateMode getBitratemode() {
			return bitratemode;
		}

		public void setBitratemode(BitrateMode bitratemode) {
			this.bitratemode = bitratemode;
		}
	}

	/**
	 * data stays null, not empty, when no rows were given or set.
	 */
	@Default(required = false)
	public static class BitrateMode {
		private List<Data> data;

		public BitrateMode() {
		}

		public BitrateMode(List<Data> data) {
			this.data = data;
		}

		public List<Data> getData() {
			return data;
		}

		public void setData(List<Data> data) {
			this.data = data;
		}
	}

	/**
	 * One row tying a resolutionid to min and max limits. All three are strings, so numeric
	 * comparisons need parsing by the caller.
	 */
	@Default(required = false)
	public static class Data {
		private String resolutionid;
		private String min;
		private String max;

		public Data() {
		}

		public Data(String resolutionid, String min, String max) {
			this.resolutionid = resolutionid;
			this.min = min;
			this.max = max;

		}

		public String getMax() {
			return max;
		}

		public void setMax(String max) {
			this.max = max;
		}

		public String getMin() {
			return min;
		}

		public void setMin(String min) {
			this.min = min;
		}

		public String getResolutionid() {
			return resolutionid;
		}

		public void setResolutionid(String resolutionid) {
			this.resolutionid = resolutionid;
		}
	}

	/**
	 * The one-argument constructor leaves range null; constructor order is value, range while the
	 * fields are declared range, value.
	 */
	@Default(required = false)
	public static class Gop {
		private String range;
		private int value;

		public Gop(int value) {
			this.value = value;
		}

		public Gop(int value, String range) {
			this.value = value;
			this.range = range;
		}

		public String getRange() {
			return range;
		}

		public void setRange(String range) {
			this.range = range;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	/**
	 * Offers no accessor, so the wrapped channel is set once at construction.
	 */
	@Default(required = false)
	public static class Content {
		private Channel channel;

		public Content(Channel channel) {
			this.channel = channel;
		}
	}
}
