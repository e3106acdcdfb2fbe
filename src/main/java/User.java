/*
 * Holds one user's name and per-platform counts, which incPlatform raises by UTReportGen's
 * platform codes and printUser writes as one tab-separated report row.
 */
import java.io.PrintStream;

class User 
{
  String name;
  int unk;
  int sparcS2;
  int intelS2;
  int win95;
  int winNT;

  public User(String n) {
    name = n;
  }

  public String getName() {
    return name;
  }

  /**
   * A code matching no constant changes nothing.
   */
  public void incPlatform(int platform) {
    if(platform == UTReportGen.SPARC_S2)
      sparcS2++;
    else if(platform == UTReportGen.INTEL_S2)
      intelS2++;
    else if(platform == UTReportGen.WIN_95)
      win95++;
    else if(platform == UTReportGen.WIN_NT)
      winNT++;
    else if(platform == UTReportGen.UNK) 
      unk++;
  }

  public void printUser(PrintStream outport) {
    outport.println(name + "\t\t"+sparcS2+"\t\t"+intelS2+"\t"+win95+"\t"+winNT+"\t"+unk+"\n");
  }

}
