/*
 * YAML token holding a name, an enabled flag and a scalar style, with its two marks passed to
 * YamlToken; getLimit always reports 16.
 */
package dev.melnotra.internal;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;

public final class FixedSizeSpec extends YamlToken {

	public final boolean enabled;
	public final String name;
	public final DumperOptions.ScalarStyle config;

	public FixedSizeSpec(String name, boolean enabled, Mark options, Mark pipeline, DumperOptions.ScalarStyle config) {
		super(options, pipeline);
		this.name = name;
		this.enabled = enabled;
		this.config = config;
	}

	@Override
	public final int getLimit() { return 16; }
}
