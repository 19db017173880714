/*
 * One volume: its name and its chapter list, filled by field name.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;
import java.util.List;

public class VolumeDTO implements Serializable {

    public String volumeName;

    public List<ChapterDTO> chapterList;
}
