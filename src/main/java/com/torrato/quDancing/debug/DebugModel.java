package com.torrato.quDancing.debug;

import java.util.List;
import java.util.Map;

/**
 * A request body as the debug log reads it: its name and value pairs.
 */
public class DebugModel {
    public List<Map<String, String>> params;
}
