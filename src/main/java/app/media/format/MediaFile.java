/*
 * Picks a media format reader from the file's extension, then builds and loads it. The static
 * block runs once at class load and fills a lowercase extension list plus an extension-to-provider
 * map from the fixed provider array. open checks that the file exists, takes the text after the
 * last dot, looks up the provider, creates an instance, attaches the listener and only then calls
 * load. It returns null when the name has no extension or the extension is unknown. On a plain
 * MediaFile, the data methods throw NullPointerException through throw null.
 */
package app.media.format;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaFile {
	public interface ProgressListener {
		public boolean onProgress(double fraction);
	}
	
	public static interface FormatProvider {
		MediaFile create();
		String[] getExtensions();
	}
	
	public static FormatProvider[] providers = new FormatProvider[] {
		ProviderOne.getFactory(),
		ProviderTwo.getFactory(),
		ProviderThree.getFactory(),
		ProviderFour.getFactory()
	};
	
	public static ArrayList<String> extensions = new ArrayList<String>();
	public static HashMap<String, FormatProvider> providersByExtension = new HashMap<String, FormatProvider>();
	static {
		// Each extension is added to the list once per provider that declares it, but in the map a
		// later provider overwrites an earlier one for the same key.
		for(FormatProvider provider : providers) {
			for(String ext : provider.getExtensions()) {
				extensions.add(ext);
				providersByExtension.put(ext, provider);
			}
		}
	}
	
	public static MediaFile open(String filename, ProgressListener listener) throws FileNotFoundException {
		File file = new File(filename);
		if( ! file.exists()) {
			throw new FileNotFoundException(filename);
		}

		// Determine file format using extension.
		String[] parts = file.getName().toLowerCase().split("\\.");
		// split drops trailing empty strings, so "song." gives ["song"] and returns null here. For
		// "Song.Final.MP3", parts is ["song","final","mp3"] and the key is "mp3".
		if(parts.length < 2) {
			return null;
		}
		
		FormatProvider provider = providersByExtension.get(parts[parts.length - 1]);
		if(provider == null) {
			return null;
		}
		
		MediaFile mediaFile = provider.create();
		// The listener is assigned before load, so it is already in place while load runs.
		mediaFile.listener = listener;
		mediaFile.load(file);
		
		return mediaFile;
	}
	
	public ProgressListener listener;
	
	public File file;
	
	public MediaFile() {
		listener = null;
		file = null;
	}
	
	public void load(File file) {
		throw null;
	}
	
	public int findIndex(int timestamp) {
		return -1;
	}
	
	public void trim(File target, int startMs, int lengthMs) {
		throw null;
	}
	
	public int[] getTimes() {
		throw null;
	}
	
	public int getDuration() {
		throw null;
	}
	
	public int getChannels() {
		throw null;
	}
	
	public int getSampleRate() {
		throw null;
	}
}
