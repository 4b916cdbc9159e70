/* Stand-in for the Fetch2 download library (not served): the downloader over HttpURLConnection. */
package a.a.a;

import a.a.b.e_2;

public class m_2 implements e_2 {
    public final e_2.a_2 fileDownloaderType;

    public m_2(e_2.a_2 fileDownloaderType) {
        this.fileDownloaderType = fileDownloaderType;
    }
}
