/* Stand-in for NeoForge's ModFileScanData: the annotations found on a mod file's classes. */
package net.neoforged.neoforgespi.language;

import java.util.List;
import java.util.Map;

import org.objectweb.asm.Type;

public record ModFileScanData(List<AnnotationData> getAnnotations) {
    /** An annotation on a class; enum values are given by their constant names. */
    public record AnnotationData(Type annotationType, Type clazz, Map<String, Object> annotationData) {
    }
}
